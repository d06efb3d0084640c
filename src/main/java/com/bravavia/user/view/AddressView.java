/*
 * Declares no methods of its own and only extends the base view contract.
 */
package com.bravavia.user.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

public interface AddressView extends IBaseView {

}
