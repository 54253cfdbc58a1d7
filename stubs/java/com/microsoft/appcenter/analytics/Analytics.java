// Stand-in for App Center's analytics service.
package com.microsoft.appcenter.analytics;

/**
 * Only a class token; no trackEvent.
 */
public class Analytics {
}
