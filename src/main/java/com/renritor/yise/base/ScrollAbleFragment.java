/*
 * Abstract base letting fragments act as ScrollableHelper scrollable containers; subclasses
 * implement its methods.
 */
package com.renritor.yise.base;

import android.support.v4.app.Fragment;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer{


}
