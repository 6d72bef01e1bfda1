/*
 * Holds the login screen's state as two LiveData streams. loginDataChanged validates the typed
 * fields and posts a LoginFormState, while login asks the LoginRepository to sign in and posts a
 * LoginResult. The view observes both through the read-only getters, and every post uses setValue,
 * so calls must come from the main thread.
 */
package com.NorriZa.ZhuanJiuTi.ui.login;

import android.util.Patterns;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.NorriZa.ZhuanJiuTi.R;
import com.NorriZa.ZhuanJiuTi.data.LoginRepository;
import com.NorriZa.ZhuanJiuTi.data.Result;
import com.NorriZa.ZhuanJiuTi.data.ZJTLogin;
import com.NorriZa.ZhuanJiuTi.data.model.LoggedInUser;

public class LoginViewModel extends ViewModel {

    private MutableLiveData<LoginFormState> loginFormState = new MutableLiveData<>();
    private MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();
    private LoginRepository loginRepository;

    LoginViewModel(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    LiveData<LoginFormState> getLoginFormState() {
        return loginFormState;
    }

    LiveData<LoginResult> getLoginResult() {
        return loginResult;
    }

    public void login(String username, String password) {
        // can be launched in a separate asynchronous job
        Result<LoggedInUser> result = loginRepository.login(username, password);
        LoggedInUser data;
        // The outcome is chosen from ZJTLogin.getJumper(), not from the returned Result: 233
        // builds a success view, 404 posts the locked message and any other code posts the generic
        // failure.
        switch (ZJTLogin.getJumper()){
            case 233:
                // The cast relies on the repository having returned a Result.Success whenever the
                // code is 233.
                data = ((Result.Success<LoggedInUser>) result).getData();
                loginResult.setValue(new LoginResult(new LoggedInUserView(data.getDisplayName())));
                break;
            case 404:
                loginResult.setValue(new LoginResult(R.string.locked));
                break;
            default:
                loginResult.setValue(new LoginResult(R.string.login_failed));
        }
    }

    public void loginDataChanged(String username, String password) {
        // Only the first failing field is reported, and the username is checked before the
        // password.
        if (!isUserNameValid(username)) {
            loginFormState.setValue(new LoginFormState(R.string.invalid_username, null));
        } else if (!isPasswordValid(password)) {
            loginFormState.setValue(new LoginFormState(null, R.string.invalid_password));
        } else {
            loginFormState.setValue(new LoginFormState(true));
        }
    }

    // A placeholder username validation check
    private boolean isUserNameValid(String username) {
        if (username == null) {
            return false;
        }
        if (username.contains("@")) {
            return Patterns.EMAIL_ADDRESS.matcher(username).matches();
        } else {
            // Without an @ any non-blank name passes, so "   " fails but "bob" passes.
            return !username.trim().isEmpty();
        }
    }

    // A placeholder password validation check
    private boolean isPasswordValid(String password) {
        // Length is counted after trimming: " abc12 " trims to 5 characters and fails, while
        // "abc123" passes.
        return password != null && password.trim().length() > 5;
    }
}
