/*
 * Retrofit declarations for user, wallet and community calls; each returns a Call that the caller
 * executes or enqueues. Ids are placed into the URL path, and the email is sent as a query
 * parameter.
 */
package com.is.android.data.remote.service;

import com.is.android.domain.payment.wallet.Wallet;
import com.is.android.domain.user.User;
import com.is.android.views.communities.Community;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Users, their wallets and communities.
 */
public interface UserService {

    @GET("users/{id}")
    Call<User> getUser(@Path("id") long id);

    @GET("users/wallet")
    Call<Wallet> getWallet(@Query("email") String email);

    @GET("communities")
    Call<List<Community>> getCommunities();

    @GET("communities/{id}")
    Call<Community> getCommunity(@Path("id") String id);
}
