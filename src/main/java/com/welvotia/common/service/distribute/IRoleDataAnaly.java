/*
 * Role creation and level-up reports for channels. JHSDK's roleCreate and roleLevelUp forward to
 * methods of these names.
 */
package com.welvotia.common.service.distribute;

import android.app.Activity;

import com.welvotia.common.model.JHRoleData;

/**
 * Role reports a channel takes beyond entering the server.
 */
public interface IRoleDataAnaly {
    void roleCreate(Activity activity, JHRoleData roleData);

    void roleLevelUpdate(Activity activity, JHRoleData roleData);
}
