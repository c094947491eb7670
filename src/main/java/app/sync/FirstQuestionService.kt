package app.sync

import app.data.SampleQuestionSet
import items.Item2
import app.question3.Question2
import app.sync.UserService
import com.valtenix.android.whosnext.R
import app.util.ConnectivityMonitor
import javax.inject.Inject

class FirstQuestionService @Inject constructor(private val itemRepository: DataMutationProxy,
                                               private val userService: UserService,
                                               private val stringResources: ConnectivityMonitor) {
    private var sampleQuestions: SampleQuestionSet? = null
    private val logTag = "FirstQuestionService"

    /**
     * Writes one sample question and five items linked to it, then returns the question id. Each
     * call is awaited in turn, so items are written only after the question id exists.
     */
    suspend fun insertSampleItems() : Long {

        // This id is the questionId on every item below; the items are stored in order 1 to 5.
        val sample_question_id = itemRepository.insertQuestion(
            Question2(title = stringResources.getString(R.string.Welcome_question_sample_title))
        )
        
        itemRepository.processItemInsert(
            Item2(questionId = sample_question_id,
                title = stringResources.getString(R.string.Welcome_question_sample_item_title_1)))
        itemRepository.processItemInsert(
            Item2(questionId = sample_question_id,
                title = stringResources.getString(R.string.Welcome_question_sample_item_title_2))
        )
        itemRepository.processItemInsert(
            Item2(questionId = sample_question_id,
                title = stringResources.getString(R.string.Welcome_question_sample_item_title_3))
        )
        itemRepository.processItemInsert(
            Item2(questionId = sample_question_id,
                title = stringResources.getString(R.string.Welcome_question_sample_item_title_4))
        )
        itemRepository.processItemInsert(
            Item2(questionId = sample_question_id,
                title = stringResources.getString(R.string.Welcome_question_sample_item_title_5))
        )
       
        return sample_question_id;
    }


  
}
