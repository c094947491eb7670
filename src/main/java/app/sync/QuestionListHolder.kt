package app.sync

/**
 * Singleton the view models receive (SingletonProvider id 15). The home view model calls none of
 * its members.
 */
class QuestionListHolder
