/*
 * Counts down once per second, posting the whole seconds left (2500 ms posts 2) to the LiveData,
 * then 0 on finish.
 */
package app.util2

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData

class LiveCountdownTimer(
    countDownInSeconds: Long,
    val timeLeft: MutableLiveData<Long>
) : CountDownTimer(countDownInSeconds * 1000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        timeLeft.postValue(millisUntilFinished / 1000)
    }

    override fun onFinish() {
        timeLeft.postValue(0)
    }

}
