// Stand-in for the Avast Business platform's CompanyOrigin, which is not published.
package com.avast.business.platform.license.file;

public enum CompanyOrigin {
    AVAST_BUSINESS
}
