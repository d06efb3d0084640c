package com.andview.refreshview.header;

public interface RefreshHeader {

	void show();

	void hide();

	/**
	 * when refresh finish
	 * 
	 * @param success
	 *            is success
	 */
	void onStateFinish(boolean success);

	/**
	 * when state is normal
	 */
	void onStateNormal();

	/**
	 * when state is refreshing
	 */
	void onStateRefreshing();

	/**
	 * when state is ready
	 */
	void onStateReady();

	/**
	 * when header move
	 */
	void onHeaderMove(double fraction, int moveY, int headerHeight);

	int getHeaderHeight();
	
	public void setRefreshTime(long lastRefreshTime);

}
