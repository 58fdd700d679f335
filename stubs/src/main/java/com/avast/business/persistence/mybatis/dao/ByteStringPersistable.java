// Stand-in for the Avast Business platform's ByteStringPersistable, which is not published: a record with a ByteString id,
// a version and a valid flag, which delete clears.
package com.avast.business.persistence.mybatis.dao;

import com.avast.business.id.IdUtil;
import com.google.protobuf.ByteString;

public abstract class ByteStringPersistable implements Persistable {

    protected ByteString id;
    protected long version;
    protected boolean valid;

    protected ByteStringPersistable() {
    }

    protected ByteStringPersistable(ByteString id, long version, boolean valid) {
        this.id = id;
        this.version = version;
        this.valid = valid;
    }

    public ByteString getId() {
        return id;
    }

    public boolean isValid() {
        return valid;
    }

    public String getIdAsString() {
        return IdUtil.idAsString(id);
    }
}
