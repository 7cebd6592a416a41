package com.netease.cloudmusic.module.load;

import android.os.Bundle;

/**
 * A Worker with its input and its transaction: the Bundle that the chain's result broadcast
 * carries back when the chain ends at (or after) this request.
 */
public class LoadRequest {
    final Worker worker;
    final Bundle transaction;
    final Bundle input;

    private LoadRequest(Builder builder) {
        worker = builder.worker;
        transaction = builder.transaction;
        input = builder.input;
    }

    public Worker getWorker() {
        return worker;
    }

    public Bundle getTransaction() {
        return transaction;
    }

    public Bundle getInput() {
        return input;
    }

    public static class Builder {
        private final Worker worker;
        private Bundle transaction;
        private Bundle input;

        public Builder(Worker worker) {
            this.worker = worker;
        }

        public Builder setTransaction(Bundle transaction) {
            this.transaction = transaction;
            return this;
        }

        public Builder setInput(Bundle input) {
            this.input = input;
            return this;
        }

        public LoadRequest build() {
            return new LoadRequest(this);
        }
    }
}
