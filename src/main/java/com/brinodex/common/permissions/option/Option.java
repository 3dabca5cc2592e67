/*
 * Holds the caller's Source and creates request builders from it. Subclasses choose the runtime
 * request type, while install and overlay requests are shared.
 */
package com.brinodex.common.permissions.option;

import com.brinodex.common.permissions.install.InstallRequest;
import com.brinodex.common.permissions.overlay.OverlayRequest;
import com.brinodex.common.permissions.runtime.option.RuntimeOption;
import com.brinodex.common.permissions.source.Source;

/**
 * 基于Source创建各类权限请求。
 */
public abstract class Option {

    /**
     * Passed unchanged to every request built here.
     */
    protected final Source mSource;

    protected Option(Source source) {
        this.mSource = source;
    }

    public abstract RuntimeOption runtime();

    public InstallRequest install() {
        return new InstallRequest(mSource);
    }

    public OverlayRequest overlay() {
        return new OverlayRequest(mSource);
    }
}
