package com.jaltatia.apps.architecture

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Base of the feature view models: keeps the SavedStateHandle that the view-model factory hands in.
 */
abstract class BaseViewModel(protected val savedStateHandle: SavedStateHandle) : ViewModel()
