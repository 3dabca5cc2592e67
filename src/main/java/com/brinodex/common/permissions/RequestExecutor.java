/*
 * Two-call handle given to a rationale: one call continues, the other aborts.
 */
package com.brinodex.common.permissions;

/**
 * 展示Rationale后由用户决定继续或取消请求。
 */
public interface RequestExecutor {
    void execute();

    void cancel();
}
