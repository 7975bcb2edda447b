// Stand-in for Microsoft Clarity (not served here): only the members the app calls.
package com.microsoft.clarity;

public class ClarityConfig {
    final String projectId;

    public ClarityConfig(String projectId) {
        this.projectId = projectId;
    }
}
