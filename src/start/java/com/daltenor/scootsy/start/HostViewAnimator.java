package com.daltenor.scootsy.start;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The device's ViewAnimator: Robolectric's own shadow keeps the shown child in a field of its own,
 * so ViewSwitcher.getNextView (which reads Android's) always names the second child and a
 * progress/list switcher sticks. This shadow lets Android's ViewAnimator code run as on a device.
 */
@Implements(ViewAnimator.class)
public class HostViewAnimator extends ShadowViewGroup {
}
