package com.NorriZa.ZhuanJiuTi.data;

import com.NorriZa.ZhuanJiuTi.data.model.LoggedInUser;

import java.io.IOException;

/**
 * Class that handles authentication w/ login credentials and retrieves user information.
 */
public class LoginDataSource {

    public Result<LoggedInUser> login(String username, String password) {
        try {
            return new Result.Success<>(ZJTLogin.login(username, password));
        } catch (Exception e) {
            return new Result.Error(new IOException("Error logging in", e));
        }
    }
}
