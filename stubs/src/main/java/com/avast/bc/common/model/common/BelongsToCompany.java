// Stand-in for the Business Console's BelongsToCompany, which is not published.
package com.avast.bc.common.model.common;

import com.google.protobuf.ByteString;

public interface BelongsToCompany {

    ByteString getCompanyId();
}
