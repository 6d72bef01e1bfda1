/*
 * View model with a single private int field and no methods.
 */
package com.NorriZa.ZhuanJiuTi.ui.exchange;

import androidx.lifecycle.ViewModel;

public class ExchangeViewModel extends ViewModel {

    private int exchangeState;
}
