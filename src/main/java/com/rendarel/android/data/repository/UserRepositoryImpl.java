package com.rendarel.android.data.repository;

import androidx.annotation.NonNull;

import com.rendarel.android.data.network.ApiConstants;
import com.rendarel.android.screens.activities.manager_questions.ManagerQuestionActivity;

import org.json.JSONObject;

import java.io.IOException;

import app.util2.SessionPrefs;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a bidder's question to the auction's managers as a new message (message/create, beside the
 * message/update call of the alerts). The callback runs on OkHttp's thread.
 */
public class UserRepositoryImpl implements UserRepository {

    private static UserRepositoryImpl instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized UserRepositoryImpl getDefault() {
        if (instance == null) {
            instance = new UserRepositoryImpl();
        }
        return instance;
    }

    @Override
    public void postManagerQuestion(String text, int auctionId, int itemId, int receiptId, String type, int optionId,
                                    ManagerQuestionActivity.ManagerQuestionsType questionsType,
                                    final PostManagerQuestionCallback callback) {
        FormBody body = new FormBody.Builder()
                .add("message", text)
                .add("auctionId", String.valueOf(auctionId))
                .add("itemId", String.valueOf(itemId))
                .add("receiptId", String.valueOf(receiptId))
                .add("type", type)
                .add("optionId", String.valueOf(optionId))
                .add("questionsType", questionsType.name().toLowerCase())
                .build();
        Request request = new Request.Builder()
                .url(ApiConstants.INSTANCE.getBaseUrl() + "message/create?whitelabelId=1")
                .addHeader("Authorization", "Bearer " + SessionPrefs.getAuthorization())
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onCompleted(null, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    callback.onCompleted(new JSONObject(response.body().string()), null);
                } catch (Exception e) {
                    callback.onCompleted(null, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
