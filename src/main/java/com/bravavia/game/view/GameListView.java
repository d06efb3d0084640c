/*
 * Marker view contract for the game list, adding nothing to IBaseView.
 */
package com.bravavia.game.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

public interface GameListView extends IBaseView
{
}
