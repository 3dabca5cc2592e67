/*
 * A Callback over the File given to QsbkPermissionRequest.install.
 */
package com.brinodex.common.permissions;

import java.io.File;

public interface InstallCallback extends Callback<File> {
}
