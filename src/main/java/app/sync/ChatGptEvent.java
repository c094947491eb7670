/*
 * Enum of five lower snake case event names, each prefixed chatgpt_.
 */
package app.sync;

public enum ChatGptEvent {
    chatgpt_cancel,
    chatgpt_open,
    chatgpt_call,
    chatgpt_apply,
    chatgpt_error
}
