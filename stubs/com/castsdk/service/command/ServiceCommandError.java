// Stand-in for the cast SDK's ServiceCommandError (outside code no registry serves).
package com.castsdk.service.command;

public class ServiceCommandError {
    private final String message;

    public ServiceCommandError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
