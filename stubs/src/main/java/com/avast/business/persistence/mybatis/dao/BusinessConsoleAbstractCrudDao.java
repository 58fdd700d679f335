// Stand-in for the Avast Business platform's CRUD DAO base class, which is not published. Each call runs a statement of
// the subclass's mapper namespace: insert, selectById, update, delete (which marks the record not valid).
package com.avast.business.persistence.mybatis.dao;

import com.avast.business.persistence.mybatis.MyBatisConfiguration;
import com.avast.business.persistence.mybatis.dao.manager.DaoManager;
import com.avast.business.persistence.mybatis.transaction.TransactionClient;
import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.function.Function;

import org.apache.ibatis.session.SqlSession;

public abstract class BusinessConsoleAbstractCrudDao<K, T extends ByteStringPersistable> {

    private final Class<T> type;
    private final MyBatisConfiguration myBatisConfiguration;
    private final MyBatisDao myBatisDao = new MyBatisDao();

    protected BusinessConsoleAbstractCrudDao(Class<T> type, MyBatisConfiguration myBatisConfiguration, DaoManager<K> daoManager,
            TransactionClient transactionClient) {
        this.type = type;
        this.myBatisConfiguration = myBatisConfiguration;
    }

    protected abstract String fetchNamespace();

    protected MyBatisDao getMyBatisDao() {
        return myBatisDao;
    }

    public T create(T record) {
        UUID uuid = UUID.randomUUID();
        record.id = ByteString.copyFrom(ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits()).flip());
        record.version = 0;
        record.valid = true;
        myBatisDao.update("insert", record);
        return record;
    }

    public T get(K id) {
        return myBatisDao.selectOne("selectById", id);
    }

    public T getCheckExists(K id) {
        T record = get(id);
        if (record == null || !record.isValid()) {
            throw new NoSuchElementException(type.getSimpleName() + " [" + id + "] does not exist");
        }
        return record;
    }

    public void update(T record) {
        myBatisDao.update("update", record);
    }

    public void delete(K id) {
        myBatisDao.update("delete", id);
    }

    protected class MyBatisDao {

        public List<T> selectList(String statement, Object params) {
            return run(session -> session.selectList(fetchNamespace() + "." + statement, params));
        }

        private T selectOne(String statement, Object params) {
            return run(session -> session.selectOne(fetchNamespace() + "." + statement, params));
        }

        private void update(String statement, Object params) {
            run(session -> session.update(fetchNamespace() + "." + statement, params));
        }

        private <R> R run(Function<SqlSession, R> call) {
            try (SqlSession session = myBatisConfiguration.getSqlSessionFactory().openSession(true)) {
                return call.apply(session);
            }
        }
    }
}
