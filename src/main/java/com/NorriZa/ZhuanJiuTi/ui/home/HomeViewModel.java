/*
 * An empty ViewModel for the home tab, holding no state.
 */
package com.NorriZa.ZhuanJiuTi.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
