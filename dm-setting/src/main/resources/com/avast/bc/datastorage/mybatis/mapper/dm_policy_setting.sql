CREATE TABLE IF NOT EXISTS dm_policy_setting (
    id VARBINARY(16) PRIMARY KEY,
    version BIGINT NOT NULL,
    valid BOOLEAN NOT NULL,
    company_id VARBINARY(16) NOT NULL,
    value CLOB NOT NULL,
    overrides CLOB NOT NULL
);
