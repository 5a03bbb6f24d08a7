/*
 * Reuses the contract list response shape unchanged for search results.
 */
package com.valvivan.working.entity.search;

import com.valvivan.working.entity.ContractListResponse;

public class SearchIndexResponse extends ContractListResponse {
}
