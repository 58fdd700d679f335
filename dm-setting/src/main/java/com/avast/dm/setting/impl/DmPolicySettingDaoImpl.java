/*
 * Persists policy setting records keyed by ByteString ids through MyBatis. Generic create, read,
 * update and delete come from the base CRUD DAO, and this class adds one query that lists a
 * company's records. The constructor passes the record class and the injected MyBatis
 * configuration, DAO manager and transaction client to the base class.
 */
package com.avast.dm.setting.impl;

import com.avast.business.persistence.mybatis.MyBatisConfiguration;
import com.avast.business.persistence.mybatis.dao.BusinessConsoleAbstractCrudDao;
import com.avast.business.persistence.mybatis.dao.manager.DaoManager;
import com.avast.business.persistence.mybatis.transaction.TransactionClient;
import com.google.common.collect.ImmutableMap;
import com.google.protobuf.ByteString;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

@Named
public class DmPolicySettingDaoImpl extends BusinessConsoleAbstractCrudDao<ByteString, DmPolicySettingsRecord> implements DmPolicySettingDao {

    /**
     * Statement id, qualified by the namespace from fetchNamespace; it must match the id of the
     * select in that mapper.
     */
    private static final String SQL_QUERY_SELECT_BY_COMPANY_ID = "selectByCompanyId";

    @Inject
    public DmPolicySettingDaoImpl(MyBatisConfiguration myBatisConfiguration, DaoManager<ByteString> daoManager,
            TransactionClient transactionClient) {
        super(DmPolicySettingsRecord.class, myBatisConfiguration, daoManager, transactionClient);
    }

    /**
     * Namespace the base DAO uses to qualify statement ids, including the inherited CRUD
     * statements.
     */
    protected String fetchNamespace() {
        return "com.avast.bc.datastorage.mybatis.mapper.DmPolicySettingMapper";
    }

    @Override
    public List<DmPolicySettingsRecord> getByCompanyId(ByteString companyId) {
        // The key companyId is the parameter name the mapped statement refers to.
        ImmutableMap<String, ByteString> params = ImmutableMap.of("companyId", companyId);
        return getMyBatisDao().selectList(SQL_QUERY_SELECT_BY_COMPANY_ID, params);
    }

}
