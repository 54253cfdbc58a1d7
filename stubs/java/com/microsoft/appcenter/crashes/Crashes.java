// Stand-in for App Center's crash service.
package com.microsoft.appcenter.crashes;

/**
 * Only a class token; no crash reporting.
 */
public class Crashes {
}
