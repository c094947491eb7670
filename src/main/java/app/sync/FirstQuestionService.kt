/*
 * Seeds one sample question and five sample items, with all titles taken from string resources,
 * through the injected repository. The question goes in first so that its returned id can be set
 * on every item, and that id is then returned to the caller. The referrer client is lateinit, so
 * reading it before it is assigned throws.
 */
package app.sync

import app.resources.StringResourcesProvider
import com.android.installreferrer.api.InstallReferrerClient
import items.Item2
import app.question3.Question2
import app.sync.UserService
import com.valtenix.android.whosnext.R
import javax.inject.Inject

class FirstQuestionService @Inject constructor(private val itemRepository: DrawScheduler,
                                               @JvmField val userService: UserService,
                                               private val stringResources: StringResourcesProvider) {
    // Set by the home screen before it connects; read when the install referrer arrives.
    lateinit var referrerClient: InstallReferrerClient
    @JvmField val logTag = "FirstQuestionService"

    /**
     * Each insert suspends in turn, in order. An exception from any insert propagates, and the
     * inserts after it are not attempted.
     */
    suspend fun insertSampleItems() : Long {

        // All five items below carry this id as their question, so this insert must run before
        // them.
        val sample_question_id = itemRepository.insertQuestion(
            Question2(0L, 0L, stringResources.getString(R.string.Welcome_question_sample_title), 0f, false, null, 0f, null, null, false, false, 0x7FB)
        )
        
        itemRepository.processItemInsert(
            Item2(0L, 0L, sample_question_id, stringResources.getString(R.string.Welcome_question_sample_item_title_1), 0f, false, null, null, 0xF3))
        itemRepository.processItemInsert(
            Item2(0L, 0L, sample_question_id, stringResources.getString(R.string.Welcome_question_sample_item_title_2), 0f, false, null, null, 0xF3)
        )
        itemRepository.processItemInsert(
            Item2(0L, 0L, sample_question_id, stringResources.getString(R.string.Welcome_question_sample_item_title_3), 0f, false, null, null, 0xF3)
        )
        itemRepository.processItemInsert(
            Item2(0L, 0L, sample_question_id, stringResources.getString(R.string.Welcome_question_sample_item_title_4), 0f, false, null, null, 0xF3)
        )
        itemRepository.processItemInsert(
            Item2(0L, 0L, sample_question_id, stringResources.getString(R.string.Welcome_question_sample_item_title_5), 0f, false, null, null, 0xF3)
        )
       
        return sample_question_id;
    }


  
}
