/*
 * Interface with a single cancel() method; implementers decide what cancelling does.
 */
package com.example.shulu.http;

public interface HttpRequestListener {

     void cancel();


}
