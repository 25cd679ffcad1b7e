// Replacement for the NetEase network diagnosis library (com.netease.LDNetDiagnoService; GitHub
// source only, not served), in the form this app's build of it has: told of each log line, of
// progress over the domains, and of the whole log at the end.
package com.netease.LDNetDiagnoService;

public interface LDNetDiagnoListener {
    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String log);

    void OnNetDialogProgrss(int allNum, int currentNum);
}
