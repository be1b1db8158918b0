// Stand-in for FaceUnity's Effect entity (com.faceunity.entity): a sticker effect; the app only
// passes null.
package com.faceunity.entity;

public class Effect {
}
