/*
 * On any result, starts a ConfigRequestTask reporting to an InitListener for this listener when
 * DomainConfig has domains, holding the manager's monitor while starting it; otherwise it saves
 * the domains. msg and succ are ignored, and any exception is swallowed.
 */
package com.download.plugin;

import android.content.Context;

public final class ManagerListener implements ResultListener {
    public final Context context;
    public final RequestManager manager;

    @Override
    public final void onResult(String msg, boolean succ) {
        try {
            if (DomainConfig.hasDomains()) {
                InitListener initListener = new InitListener(this);
                synchronized (manager) {
                    ReportTask task = new ConfigRequestTask();
                    task.listener = initListener;
                    task.start();
                }
            } else {
                DomainConfig.saveDomains();
            }
        } catch (Exception e) {
        }
    }

    public ManagerListener(RequestManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

}
