/*
 * An empty ViewModel for the notifications tab, holding no state.
 */
package com.NorriZa.ZhuanJiuTi.ui.notifications;

import androidx.lifecycle.ViewModel;

public class NotificationsViewModel extends ViewModel {
}
