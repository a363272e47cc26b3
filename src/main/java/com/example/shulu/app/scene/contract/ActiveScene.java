/*
 * Joins scene events with back handling into the single type SceneController stores.
 */
package com.example.shulu.app.scene.contract;

public interface ActiveScene extends SceneEvents, BackHandler {
}
