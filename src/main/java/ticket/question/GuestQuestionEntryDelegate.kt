/*
 * Binds one ticket question into a row, showing a text field when the question has no preset
 * answers and a spinner of those answers otherwise. Each answer is reported through
 * onAnswerPicked, keyed by the question id as a string. All three lateinit properties must be
 * assigned before bindView runs, or reading them throws. Because the same views can be bound
 * again, the text watcher is kept in the EditText tag and removed at the start of each bind, so
 * only the current question's watcher stays attached.
 */
package ticket.question

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.base.BaseBindingModel
import com.rendarel.android.data.models.local.TicketQuestion
import app.binding.QuestionAnswerBinding as GuestQuestionEntryBinding

abstract class GuestQuestionEntryDelegate : BaseBindingModel<GuestQuestionEntryBinding>() {

    lateinit var onFocusChange: (view: View, hasFocus: Boolean) -> Unit

    lateinit var question: TicketQuestion

    lateinit var onAnswerPicked: (questionId: String, answer: String) -> Unit

    override val viewFactory = GuestQuestionEntryBinding::bind

    override fun bindView(binding: GuestQuestionEntryBinding) {
        // Any watcher left from an earlier bind of this row is found through the tag and removed,
        // so later edits are not reported for a previous question.
        binding.tvQuestion.text = question.text
        (binding.etTextAnswer.tag as? TextWatcher)?.let { binding.etTextAnswer.removeTextChangedListener(it) }

        // An empty answer list means free text; otherwise the answers become the spinner's
        // choices.
        if (question.answers.isEmpty()) {
            binding.etTextAnswer.isVisible = true
            binding.spChoiceAnswer.isGone = true
            val textWatcher = object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    onAnswerPicked(question.id.toString(), s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
            binding.etTextAnswer.addTextChangedListener(textWatcher)
            // Stored so the next bindView can detach exactly this watcher.
            binding.etTextAnswer.tag = textWatcher

            if (question.previousAnswer.isNotEmpty()) {
                // Set after the watcher is attached, so the restored answer is also reported
                // through onAnswerPicked.
                binding.etTextAnswer.setText(question.previousAnswer)
            }
        } else {
            binding.etTextAnswer.isGone = true
            binding.spChoiceAnswer.isVisible = true

            binding.spChoiceAnswer.apply {
                adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, question.answers).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
            }
            binding.spChoiceAnswer.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                ) {
                    // The position indexes question.answers directly because the adapter is built
                    // from that same list in the same order.
                    onAnswerPicked(question.id.toString(), question.answers[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            if (question.previousAnswer.isNotEmpty()) {
                binding.spChoiceAnswer.setSelection(question.answers.indexOf(question.previousAnswer))
            }
        }

        // The focus callback is read once per bind and captured by each listener
        binding.etTextAnswer.apply {
            val focusHandler = onFocusChange
            setOnFocusChangeListener { view, hasFocus -> focusHandler(view, hasFocus) }
        }

        binding.spChoiceAnswer.apply {
            val focusHandler = onFocusChange
            setOnFocusChangeListener { view, hasFocus -> focusHandler(view, hasFocus) }
        }
    }
}
