package com.ralvenex.uniteidentityprovider;

/**
 * The identity-provider library's data-binding mapper. None of that library's layouts are in this
 * app, so it maps nothing, like the base adapters' mapper.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
