// Stand-in for the Avast Business platform's TransactionClient, which is not published; the DAO base class only takes
// it, and runs each statement in a session of its own.
package com.avast.business.persistence.mybatis.transaction;

public class TransactionClient {
}
