/*
 * The JavaScript side of the app's bridge: window.purple calls the app's JavaScript interfaces
 * (window._app, window._catalog, ...) and receives their results, errors and events.
 */
(function () {
    'use strict';
    if (window.purple && window.purple._callCallbackWithResult) {
        return;
    }
    var callbacks = {};
    var listeners = {};
    var nextCallbackId = 0;
    var purple = window.purple || {};

    purple._callCallbackWithResult = function (callbackId, result) {
        var callback = callbacks[callbackId];
        if (callback) {
            callback.resolve(result);
        }
    };

    purple._callCallbackWithError = function (callbackId, error) {
        var callback = callbacks[callbackId];
        if (callback) {
            callback.reject(error);
        }
    };

    purple._deleteCallback = function (callbackId) {
        delete callbacks[callbackId];
    };

    purple._callListeners = function (type, event) {
        (listeners[type] || []).slice().forEach(function (listener) {
            listener(event);
        });
    };

    // Calls interfaceName.methodName(callbackId[, JSON params]) and returns a Promise of its result.
    purple._call = function (interfaceName, methodName, params) {
        return new Promise(function (resolve, reject) {
            var target = window[interfaceName];
            if (!target || typeof target[methodName] !== 'function') {
                reject(new Error(interfaceName + '.' + methodName + ' is not available'));
                return;
            }
            var callbackId = 'purple_' + (nextCallbackId++);
            callbacks[callbackId] = { resolve: resolve, reject: reject };
            if (params === undefined) {
                target[methodName](callbackId);
            } else {
                target[methodName](callbackId, JSON.stringify(params));
            }
        });
    };

    purple.addEventListener = function (type, listener) {
        (listeners[type] = listeners[type] || []).push(listener);
    };

    purple.removeEventListener = function (type, listener) {
        var typeListeners = listeners[type];
        if (typeListeners) {
            var index = typeListeners.indexOf(listener);
            if (index >= 0) {
                typeListeners.splice(index, 1);
            }
        }
    };

    window.purple = purple;
    document.dispatchEvent(new Event('purpleready'));
})();
