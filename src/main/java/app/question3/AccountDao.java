package app.question3;

/**
 * DAO of the questions table, implemented by QuestionDaoImpl.
 */
public interface AccountDao {
}
