/* Stand-in for the AndEngine game engine (no registry serves it): only what the game calls. */
package org.andengine.opengl.vbo;

/**
 * Nothing is drawn, so there are no vertex buffers to manage.
 */
public class VertexBufferObjectManager {
}
