// Stand-in for the Avast Business platform's MyBatisConfiguration, which is not published: the MyBatis setup the
// host makes over its data source, with the host's mapper XML files, ByteString ids and JSON values (type handler "json").
package com.avast.business.persistence.mybatis;

import com.avast.business.platform.settings.persistence.SettingsJsonMapping;
import com.google.protobuf.ByteString;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

public class MyBatisConfiguration {

    private final SqlSessionFactory sqlSessionFactory;

    public MyBatisConfiguration(DataSource dataSource, String... mapperResources) {
        Configuration configuration = new Configuration(new Environment("bc", new JdbcTransactionFactory(), dataSource));
        configuration.getTypeHandlerRegistry().register(ByteString.class, new ByteStringTypeHandler());
        configuration.getTypeAliasRegistry().registerAlias("json", JsonTypeHandler.class);
        for (String resource : mapperResources) {
            try (InputStream stream = Resources.getResourceAsStream(resource)) {
                new XMLMapperBuilder(stream, configuration, resource, configuration.getSqlFragments()).parse();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        sqlSessionFactory = new SqlSessionFactoryBuilder().build(configuration);
    }

    public SqlSessionFactory getSqlSessionFactory() {
        return sqlSessionFactory;
    }

    static class ByteStringTypeHandler extends BaseTypeHandler<ByteString> {

        @Override
        public void setNonNullParameter(PreparedStatement ps, int i, ByteString parameter, JdbcType jdbcType) throws SQLException {
            ps.setBytes(i, parameter.toByteArray());
        }

        @Override
        public ByteString getNullableResult(ResultSet rs, String columnName) throws SQLException {
            return toByteString(rs.getBytes(columnName));
        }

        @Override
        public ByteString getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
            return toByteString(rs.getBytes(columnIndex));
        }

        @Override
        public ByteString getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
            return toByteString(cs.getBytes(columnIndex));
        }

        private static ByteString toByteString(byte[] bytes) {
            return bytes == null ? null : ByteString.copyFrom(bytes);
        }
    }

    public static class JsonTypeHandler<T> extends BaseTypeHandler<T> {

        private final Class<T> type;

        public JsonTypeHandler(Class<T> type) {
            this.type = type;
        }

        @Override
        public void setNonNullParameter(PreparedStatement ps, int i, T parameter, JdbcType jdbcType) throws SQLException {
            try {
                ps.setString(i, SettingsJsonMapping.getMapper().writeValueAsString(parameter));
            } catch (IOException e) {
                throw new SQLException(e);
            }
        }

        @Override
        public T getNullableResult(ResultSet rs, String columnName) throws SQLException {
            return fromJson(rs.getString(columnName));
        }

        @Override
        public T getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
            return fromJson(rs.getString(columnIndex));
        }

        @Override
        public T getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
            return fromJson(cs.getString(columnIndex));
        }

        private T fromJson(String json) throws SQLException {
            try {
                return json == null ? null : SettingsJsonMapping.getMapper().readValue(json, type);
            } catch (IOException e) {
                throw new SQLException(e);
            }
        }
    }
}
