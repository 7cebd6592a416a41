/*
 * Deprecated base ViewModel whose fromCache and reset hooks do nothing until a subclass overrides
 * them.
 */
package com.netease.cloudmusic.common.framework.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * @see com.netease.cloudmusic.common.framework2.viewmodel.AbsViewModel
 * @see androidx.lifecycle.ViewModel
 */
@Deprecated
public abstract class AbsViewModel extends ViewModel {

    protected void fromCache() {

    }

    public void reset() {

    }
}
