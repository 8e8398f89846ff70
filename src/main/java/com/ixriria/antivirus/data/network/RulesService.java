package com.ixriria.antivirus.data.network;

import com.ixriria.antivirus.data.network.response.BaseResponse;
import com.ixriria.antivirus.data.network.response.RuleListResponse;
import com.ixriria.antivirus.data.network.response.RuleResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Single;

/**
 * Rule lists are read in pages chosen by the Offset and Count query values.
 */
public interface RulesService {
    /**
     * Retrofit leaves out a null query value, so a null searchValue sends no SearchValue filter.
     */
    @GET("Rules/Whitelist")
    Single<BaseResponse<List<RuleResponse>>> whitelist(
            @Query("SearchValue") String searchValue,
            @Query("Offset") int offset,
            @Query("Count") int count);

    @GET("Rules/Blacklist")
    Single<BaseResponse<List<RuleResponse>>> blacklist(
            @Query("SearchValue") String searchValue,
            @Query("Offset") int offset,
            @Query("Count") int count);

    @GET("Rules/ChooseMethod")
    Single<BaseResponse<Integer>> requestUpdateType();

    @GET("Rules/List")
    Single<BaseResponse<List<RuleListResponse>>> globalList(
            @Query("LastUpdate") String lastUpdate,
            @Query("Offset") int offset,
            @Query("Count") int count);

    @GET
    Single<BaseResponse<List<RuleResponse>>> downloadFile(@Url String url);
}
