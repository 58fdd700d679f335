// Stand-in for the Avast Business platform's IdUtil, which is not published: an id's text form is its bytes in hex.
package com.avast.business.id;

import com.google.common.io.BaseEncoding;
import com.google.protobuf.ByteString;

public final class IdUtil {

    private IdUtil() {
    }

    public static String idAsString(ByteString id) {
        return id == null ? null : BaseEncoding.base16().lowerCase().encode(id.toByteArray());
    }
}
