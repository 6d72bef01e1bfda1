/*
 * Supplies ViewModelProvider with a LoginViewModel built on the repository from
 * LoginRepository.getInstance over a new LoginDataSource. Asking for any class that is neither
 * LoginViewModel nor one of its supertypes throws IllegalArgumentException.
 */
package com.NorriZa.ZhuanJiuTi.ui.login;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.NorriZa.ZhuanJiuTi.data.LoginDataSource;
import com.NorriZa.ZhuanJiuTi.data.LoginRepository;

/**
 * ViewModel provider factory to instantiate LoginViewModel.
 * Required given LoginViewModel has a non-empty constructor
 */
public class LoginViewModelFactory implements ViewModelProvider.Factory {

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(LoginRepository.getInstance(new LoginDataSource()));
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
