package app.question3;

import java.util.List;
import java.util.UUID;

import kotlinx.coroutines.flow.Flow;

/**
 * DAO of the questions table, implemented by QuestionDaoImpl.
 */
public interface AccountDao {
    Question2 getQuestionByShareId(UUID shareId);

    Flow<Question2> questionFlow(long questionId);

    Flow<List<QuestionWithItems>> getQuestions();
}
