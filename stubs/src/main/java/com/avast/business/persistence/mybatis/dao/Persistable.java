// Stand-in for the Avast Business platform's Persistable, which is not published.
package com.avast.business.persistence.mybatis.dao;

public interface Persistable {

    Persistable copy();
}
