/*
 * A Callback over the list of permission names that a runtime request reports.
 */
package com.brinodex.common.permissions;

import java.util.List;

public interface PermissionCallback extends Callback<List<String>> {
}
