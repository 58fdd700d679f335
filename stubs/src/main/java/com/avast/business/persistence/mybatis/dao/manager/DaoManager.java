// Stand-in for the Avast Business platform's DaoManager, which is not published; the DAO base class only takes it.
package com.avast.business.persistence.mybatis.dao.manager;

public class DaoManager<K> {
}
