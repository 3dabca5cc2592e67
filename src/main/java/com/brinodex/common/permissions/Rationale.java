/*
 * A hook that shows a reason to the user, given the Context, the data and a RequestExecutor.
 */
package com.brinodex.common.permissions;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor requestExecutor);
}
